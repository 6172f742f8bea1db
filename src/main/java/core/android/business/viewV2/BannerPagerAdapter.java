package core.android.business.viewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.ViewIds;
import core.android.business.adapter.AbstractInfinityPagerAdapter;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter
        extends AbstractInfinityPagerAdapter<VSCommonItem> {
    private final List<View> recycled = new ArrayList(5);
    private View.OnClickListener clickListener;

    public BannerPagerAdapter(Context paramContext, List<VSCommonItem> paramList, View.OnClickListener paramOnClickListener) {
        super(paramContext, paramList);
        this.clickListener = paramOnClickListener;
    }

    private VSImageView obtainImage(Context paramContext) {
        VSImageView localVSImageView;
        if (this.recycled.isEmpty()) {
            localVSImageView = new VSImageView(paramContext);
        } else {
            localVSImageView = (VSImageView) this.recycled.remove(0);
        }
        return localVSImageView;
    }

    public void setClickListener(View.OnClickListener paramOnClickListener) {
        this.clickListener = paramOnClickListener;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        super.destroyItem(paramViewGroup, paramInt, paramObject);
        View localView = (View) paramObject;
        localView.setTag(ViewIds.tag_info, null);
        this.recycled.add(localView);
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        VSImageView localObject2 = obtainImage(getContext());
        VSCommonItem localObject1 = (VSCommonItem) getItem(getDataCount() == 0 ? 0 : paramInt % getDataCount());
        if (localObject1 != null) {
            localObject2.setId(ViewIds.bestselect_banner_id);
            localObject2.setOnClickListener(this.clickListener);
            localObject2.loadImage(localObject1.picture);
            localObject2.setTag(ViewIds.tag_info, localObject1);
        }
        paramViewGroup.addView(localObject2, paramViewGroup.getWidth(), paramViewGroup.getHeight());
        return localObject2;
    }
}
