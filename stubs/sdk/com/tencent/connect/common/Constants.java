// Stand-in for the QQ SDK (not the real one): called members only.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
}
