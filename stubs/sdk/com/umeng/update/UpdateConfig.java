// Stand-in for the Umeng self-update SDK's settings (com.umeng.update); see UmengUpdateAgent.
package com.umeng.update;

public class UpdateConfig {

    public static void setDebug(boolean debug) {
    }
}
