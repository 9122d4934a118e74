package com.drabedex.widget.battery.service;

/**
 * Names the screen that the warnings' notifications open.
 */
public abstract class BaseMonitorCallback
{
  /**
   * The returned class is the target of the warnings' tap intent, so it must be an Activity.
   */
  public abstract Class getActivityClass();
}
