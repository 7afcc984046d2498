// Stand-in for the Umeng self-update SDK's answer (com.umeng.update); see UmengUpdateAgent. The
// stand-in never has an update to describe, so this stays empty.
package com.umeng.update;

public class UpdateResponse {
}
