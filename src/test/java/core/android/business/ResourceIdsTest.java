package core.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hi.mobo.apps.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The code finds its resources through the holders' numbers; R, built by aapt from public.xml, must agree. */
public class ResourceIdsTest {

    private static void check(Class<?> holder, Class<?> r, boolean everyOne) throws Exception {
        List<String> missing = new ArrayList<>();
        int matched = 0;
        for (Field f : holder.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
            Field rf;
            try {
                rf = r.getField(f.getName());
            } catch (NoSuchFieldException e) {
                missing.add(f.getName());
                continue;
            }
            assertEquals(holder.getSimpleName() + "." + f.getName(), f.getInt(null), rf.getInt(null));
            matched++;
        }
        if (everyOne) assertTrue(holder.getSimpleName() + " missing in R: " + missing, missing.isEmpty());
        assertTrue(holder.getSimpleName() + " has no resource in R", matched > 0);
    }

    @Test
    public void valuesAgreeWithTheirHolders() throws Exception {
        check(StringIds.class, R.string.class, true);
        check(ViewIds.class, R.id.class, true);
        check(ColorRes.class, R.color.class, true);
        check(Dimens.class, R.dimen.class, true);
        check(StyleIds.class, R.style.class, true);
        check(ArrayIds.class, R.array.class, true);
    }

    @Test
    public void filesAgreeWithTheirHolders() throws Exception {
        check(LayoutResources.class, R.layout.class, false);
        check(Drawables.class, R.drawable.class, false);
        check(AnimRes.class, R.anim.class, false);
    }

    @Test
    public void attributesAgreeWithStyleable() throws Exception {
        for (Field f : Styleable.class.getFields()) {
            if (f.getType() != int[].class) continue;
            int[] ids = (int[]) f.get(null);
            for (Field idx : Styleable.class.getFields()) {
                String n = idx.getName();
                if (idx.getType() != int.class || !n.startsWith(f.getName() + "_")) continue;
                String attr = n.substring(f.getName().length() + 1);
                if (attr.startsWith("android_")) continue;
                assertEquals(n, ids[idx.getInt(null)], R.attr.class.getField(attr).getInt(null));
            }
        }
    }
}
