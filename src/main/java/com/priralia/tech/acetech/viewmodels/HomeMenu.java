package com.priralia.tech.acetech.viewmodels;

import android.content.Context;

/**
 * One entry of the event home menu: a drawable and a string resource. The string resource id is
 * also the option key (getOption).
 */
public class HomeMenu {
  private int icon;
  private int option;

  public HomeMenu(int icon, int option) {
    this.icon = icon;
    this.option = option;
  }

  public int getIcon() {
    return icon;
  }

  public int getOption() {
    return option;
  }

  public String getMenuName(Context context) {
    return context.getString(option);
  }
}
