// Stand-in for the CAD renderer (com.yttxsoft.cadviewer.DwgViewer): the renderer is not rebuilt;
// opening a drawing starts DwgViewerActivity, which names the file and the mode and renders
// nothing.
package com.yttxsoft.cadviewer;

import android.app.Activity;

public class DwgViewer {

    /** The renderer has nothing to load. */
    public void InitCADViewer(Activity activity) {
    }

    public void OpenDwgView(Activity activity, String path, String name) {
        DwgViewerActivity.start(activity, path, name, false);
    }

    public void OpenDwgMarker(Activity activity, String path, String name, String markerPath, int markerType) {
        DwgViewerActivity.start(activity, path, name, true);
    }
}
