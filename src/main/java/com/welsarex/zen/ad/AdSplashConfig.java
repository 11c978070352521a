/*
 * A mutable holder for two splash-ad settings, a download-confirmation type and a button style,
 * each meant to be one of the constants declared here. The constructor and setters store any int
 * without checking it against those constants.
 */
package com.welsarex.zen.ad;

/**
 * 开屏广告配置
 */
public class AdSplashConfig {

  public static final int DOWNLOAD_TYPE_NO_POPUP = 0;    // 没有弹窗的下载类型
  public static final int DOWNLOAD_TYPE_POPUP = 1;       // 带弹窗的下载类型

  /**
   * 广告按钮样式，以下两种按钮样式，任选其一即可：
   * 1.全屏按钮样式
   * 2.下载条样式按钮
   */
  public static final int SPLASH_BUTTON_TYPE_FULL_SCREEN = 1;
  public static final int SPLASH_BUTTON_TYPE_DOWNLOAD_BAR = 2;

  private int downloadType;
  private int buttonType;

  /**
   * Example: new AdSplashConfig(DOWNLOAD_TYPE_POPUP, SPLASH_BUTTON_TYPE_DOWNLOAD_BAR) stores 1 and
   * 2.
   */
  public AdSplashConfig(int downloadType, int buttonType) {
    this.downloadType = downloadType;
    this.buttonType = buttonType;
  }

  public int getButtonType() {
    return buttonType;
  }

  public int getDownloadType() {
    return downloadType;
  }

  public void setButtonType(int buttonType) {
    this.buttonType = buttonType;
  }

  public void setDownloadType(int downloadType) {
    this.downloadType = downloadType;
  }
}
