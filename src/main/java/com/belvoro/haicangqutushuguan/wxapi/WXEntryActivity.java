/*
 * Exposes WXEntryActivity2's behaviour under this package's class name, adding nothing.
 */
package com.belvoro.haicangqutushuguan.wxapi;

import com.gartetor.weixin.WXEntryActivity2;

public class WXEntryActivity extends WXEntryActivity2{

}
