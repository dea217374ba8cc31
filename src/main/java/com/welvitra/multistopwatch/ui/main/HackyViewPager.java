/*
 * A ViewPager whose touch interception does not throw: any exception from the base class is
 * logged, and the event then goes on to the child views.
 */
package com.welvitra.multistopwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import logging.LogFacade;
import logging.Logger;

public final class HackyViewPager extends ViewPager {
   public HackyViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Exceptions thrown while intercepting touch events are logged and treated as "not intercepted".
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Starting at false means a failure leaves the gesture to the children rather than the
      // pager.
      boolean intercepted = false;

      try {
         intercepted = super.onInterceptTouchEvent(ev);
      } catch (Exception e) {
         LogFacade logger = LogFacade.INSTANCE;
         Logger.LoggerDefaults.info(logger, e, null, null, 6, null);
      }

      return intercepted;
   }
}
