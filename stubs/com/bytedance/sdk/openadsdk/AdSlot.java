/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk;

/**
 * What one request asks for: the ad id and, for express ads, the size in dp.
 */
public class AdSlot {
    final String codeId;
    final float expressWidthDp;
    final float expressHeightDp;

    private AdSlot(String codeId, float expressWidthDp, float expressHeightDp) {
        this.codeId = codeId;
        this.expressWidthDp = expressWidthDp;
        this.expressHeightDp = expressHeightDp;
    }

    public static class Builder {
        private String codeId;
        private float expressWidthDp;
        private float expressHeightDp;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressWidthDp = widthDp;
            this.expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, expressWidthDp, expressHeightDp);
        }
    }
}
