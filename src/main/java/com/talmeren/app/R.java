package com.talmeren.app;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background=0x7f020004;
    public static int paper=0x7f020007;

    private color() {}
  }
  public static final class font {
    public static int montserrat_bold=0x7f050000;
    public static int montserrat_medium=0x7f050001;
    public static int montserrat_regular=0x7f050002;
    public static int montserrat_semibold=0x7f050003;

    private font() {}
  }
  public static final class mipmap {
    public static int ic_launcher=0x7f090000;
    public static int ic_launcher_foreground=0x7f090001;
    public static int ic_launcher_round=0x7f090002;

    private mipmap() {}
  }
  public static final class string {
    public static int app_name=0x7f0a0001;

    private string() {}
  }
  public static final class style {
    public static int Theme_Kon=0x7f0b000a;

    private style() {}
  }
  public static final class xml {
    public static int network_security_config=0x7f0d0000;

    private xml() {}
  }
}
