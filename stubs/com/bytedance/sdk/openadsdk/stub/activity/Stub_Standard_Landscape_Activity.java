/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

/**
 * The landscape activity the real SDK shows its full-screen ads in; this stand-in shows them in a
 * dialog and never starts it.
 */
public class Stub_Standard_Landscape_Activity extends Activity {
}
