// Stand-in for the cocos2d-x engine's activity (native, not served): no GL, only a view that fills the screen.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private View glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        glSurfaceView = new View(this);
        setContentView(glSurfaceView);
    }

    public View getGLSurfaceView() {
        return glSurfaceView;
    }
}
