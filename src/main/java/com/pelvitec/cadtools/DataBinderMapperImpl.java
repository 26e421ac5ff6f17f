/*
 * Resolves binding layouts for the data binding runtime: getDataBinder turns a layout id and an
 * inflated root into the matching binding implementation, and getLayoutId turns a root tag back
 * into a layout id. Both rely on the same tag form, layout/<name>_0, which checkTag enforces
 * before any binding object is built. A root inflated from another layout therefore fails at once
 * instead of being cast into the wrong binding.
 */
package com.pelvitec.cadtools;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.databinding.*;

/** Maps each binding layout to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests the id against each of the 22 binding layouts in turn and returns null for any other
     * id, leaving the caller to deal with a layout this mapper does not know.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_about_us) return new ActivityAboutUsBindingImpl(component, checkTag(view, "activity_about_us"));
        if (layoutId == R.layout.activity_cancel_account) return new ActivityCancelAccountBindingImpl(component, checkTag(view, "activity_cancel_account"));
        if (layoutId == R.layout.activity_feed_back) return new ActivityFeedBackBindingImpl(component, checkTag(view, "activity_feed_back"));
        if (layoutId == R.layout.activity_file_transfer) return new ActivityFileTransferBindingImpl(component, checkTag(view, "activity_file_transfer"));
        if (layoutId == R.layout.activity_guide_pay) return new ActivityGuidePayBindingImpl(component, checkTag(view, "activity_guide_pay"));
        if (layoutId == R.layout.activity_guidebook) return new ActivityGuidebookBindingImpl(component, checkTag(view, "activity_guidebook"));
        if (layoutId == R.layout.activity_import_guide) return new ActivityImportGuideBindingImpl(component, checkTag(view, "activity_import_guide"));
        if (layoutId == R.layout.activity_local_import) return new ActivityLocalImportBindingImpl(component, checkTag(view, "activity_local_import"));
        if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, checkTag(view, "activity_main"));
        if (layoutId == R.layout.activity_preview) return new ActivityPreviewBindingImpl(component, checkTag(view, "activity_preview"));
        if (layoutId == R.layout.activity_setting) return new ActivitySettingBindingImpl(component, checkTag(view, "activity_setting"));
        if (layoutId == R.layout.activity_seven_guide_page) return new ActivitySevenGuidePageBindingImpl(component, checkTag(view, "activity_seven_guide_page"));
        if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, checkTag(view, "activity_splash"));
        if (layoutId == R.layout.activity_vip) return new ActivityVipBindingImpl(component, checkTag(view, "activity_vip"));
        if (layoutId == R.layout.activity_web_view) return new ActivityWebViewBindingImpl(component, checkTag(view, "activity_web_view"));
        if (layoutId == R.layout.fragment_drawing) return new FragmentDrawingBindingImpl(component, checkTag(view, "fragment_drawing"));
        if (layoutId == R.layout.fragment_drawing_page) return new FragmentDrawingPageBindingImpl(component, checkTag(view, "fragment_drawing_page"));
        if (layoutId == R.layout.fragment_hot_key) return new FragmentHotKeyBindingImpl(component, checkTag(view, "fragment_hot_key"));
        if (layoutId == R.layout.fragment_index) return new FragmentIndexBindingImpl(component, checkTag(view, "fragment_index"));
        if (layoutId == R.layout.fragment_mine) return new FragmentMineBindingImpl(component, checkTag(view, "fragment_mine"));
        if (layoutId == R.layout.fragment_stencil) return new FragmentStencilBindingImpl(component, checkTag(view, "fragment_stencil"));
        if (layoutId == R.layout.layout_header) return new LayoutHeaderBindingImpl(component, checkTag(view, "layout_header"));
        return null;
    }

    /** The layout's root must carry the tag "layout/<name>_0". */
    private static View checkTag(View view, String name) {
        // A root with no tag gives null here, which fails the equals test and is reported as
        // Received: null.
        Object tag = view.getTag();
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        return view;
    }

    /**
     * Inverse of the tag rule: strips the layout/ prefix and the _0 suffix and looks the rest up
     * as a field of R.layout by reflection. Example: layout/activity_main_0 becomes activity_main,
     * and that field's R.layout value is returned. A null tag, a tag of any other shape, or a name
     * with no such field all give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // getInt(null) reads the static field; the substring ends two characters early to drop
            // the _0.
            return R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
