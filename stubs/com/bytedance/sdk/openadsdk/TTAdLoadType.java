// Stand-in for the bytedance/pangle ad SDK (not served): only the members this app calls. It has no ad to show.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
