/*
 * Holds int constants used as layout resource ids, in the style of IdRes; res/values/public.xml
 * pins each value so that aapt gives the layouts exactly these ids.
 */
package app.base;

public final class LayoutIds {

    public static final int ui_common_title = 2131492923;
    public static final int ui_loading_dialog = 2131492924;
}
