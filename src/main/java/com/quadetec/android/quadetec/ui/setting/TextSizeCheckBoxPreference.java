/*
 * Checkbox preference whose title and summary text sizes come from two dimension resources. The
 * sizes are applied in pixels each time the view is bound. A flag set before binding can hide the
 * checkbox.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;

public class TextSizeCheckBoxPreference extends CheckBoxPreference {

   private final int style = 0;
   /**
    * Read only in onBindView, so a change takes effect at the next bind.
    */
   private boolean hideCheckBox;
   private CheckBox checkBox;
   private Context context;

   public TextSizeCheckBoxPreference(Context context) {
      super(context);
      this.context = context;
   }

   @Override
   protected void onBindView(View view) {
      super.onBindView(view);
      TextView titleView = (TextView) view.findViewById(android.R.id.title);
      TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
      checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
      // The constructor context is preferred, with the application context as fallback. If both
      // are null, both text views keep the sizes their layout gives them.
      if (context != null) {
         // getDimension already returns device pixels, so COMPLEX_UNIT_PX stops setTextSize from
         // scaling the value a second time.
         titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
               .getResources().getDimension(
                     DimenResourceIds.preference_checkbox_text_size1));
         summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
               .getResources().getDimension(
                     DimenResourceIds.preference_checkbox_text_size2));
      } else {
         if (Quadetec.getAppContext() != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Quadetec
                  .getAppContext().getResources().getDimension(
                        DimenResourceIds.preference_checkbox_text_size1));
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Quadetec
                  .getAppContext().getResources().getDimension(
                        DimenResourceIds.preference_checkbox_text_size2));
         }
      }

      // GONE removes the checkbox from layout, so it takes up no space. The checkbox is looked up
      // again on each bind.
      if (hideCheckBox) {
         checkBox.setVisibility(View.GONE);
      }
   }

   /**
    * A boxed Boolean is accepted, so passing null throws a NullPointerException when it is unboxed
    * into the field.
    */
   void setHideCheckBox(Boolean hide) {
      hideCheckBox = hide;
   }
}
