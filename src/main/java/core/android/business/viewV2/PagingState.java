package core.android.business.viewV2;

/**
 * Holds the paging position for a view: a start, a page count and a label. Its current index
 * starts at -1, before any page. Step sizes turn the index into pixel or scaled offsets.
 */
public class PagingState {
    int start;
    int count;
    private String label;
    int index = -1;
    int pixelStep;
    float offsetRatio;
    private int stepSize;
    private float ratio;

    public PagingState(int start, int count, String label) {
        this.start = start;
        this.count = count;
        this.label = label;
    }

    final int getStart() {
        return start;
    }

    void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    void setPixelStep(int pixelStep) {
        this.pixelStep = pixelStep;
    }

    final int getCount() {
        return count;
    }

    void setRatio(float ratio) {
        this.ratio = ratio;
    }

    void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    final String getLabel() {
        return label;
    }

    /**
     * With count 3, index 2 or more is last; with count 0, the initial index -1 already counts as
     * last.
     */
    final boolean isLastPage() {
        return index >= count - 1;
    }

    /**
     * Negative results, as from the initial index -1, clamp to 0. Index 2 with step 120 gives 240.
     */
    final int getOffset() {
        int offset = index * stepSize;
        return offset < 0 ? 0 : offset;
    }

    final int getScaledOffset() {
        int offset = (int) (index * ratio);
        return offset < 0 ? 0 : offset;
    }
}
