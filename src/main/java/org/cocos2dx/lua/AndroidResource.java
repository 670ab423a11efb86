/*
 * Returns generated resource ids from the app's R class as plain int getters, so code in this
 * package can look up three strings, a close-button drawable and a progress layout.
 */
package org.cocos2dx.lua;

import com.paisoo.tprummy.R;

public class AndroidResource {
    public static int getFacebookSupport() {
        return R.string.facebook_support;
    }

    public static int getServerClientId() {
        return R.string.server_client_id;
    }

    public static int getPackageNameId() {
        return R.string.package_name;
    }

    public static int getDrawableBtnCloseId() {
        return R.drawable.btn_close;
    }

    public static int getLayoutViewProgressId() {
        return R.layout.view_progress;
    }
}
