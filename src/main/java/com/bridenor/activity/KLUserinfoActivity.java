package com.bridenor.activity;

/**
 * 网页页面（找回密码、用户协议、实名认证），同com.prilerel.activity.KLUserinfoActivity：打开intent的"url"
 */
public class KLUserinfoActivity extends com.prilerel.activity.KLUserinfoActivity {
}
