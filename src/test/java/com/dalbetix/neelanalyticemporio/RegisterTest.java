/*
 * Tests the one-field-at-a-time register form: next refuses an empty field with a toast and keeps
 * it shown, and a filled field is hidden while the next one is shown.
 */
package com.dalbetix.neelanalyticemporio;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dalbetix.neelanalyticemporio.Activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// the register form, one field at a time
public class RegisterTest extends AppTest {

    @Test
    public void stepsThroughFieldsAndStaysOnAnEmptyOne() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View next = register.findViewById(R.id.fabClick);
        // The order of these ids is the order in which the form must reveal its fields.
        int[] steps = {R.id.et_ufirst_name, R.id.et_ulast_name, R.id.et_emailid, R.id.et_password, R.id.et_user_name};

        next.performClick();
        assertEquals("Please Enter First Name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.findViewById(steps[0]).getVisibility());

        // Fills every field except the last; each pass checks that the current field is hidden and
        // the next is shown.
        for (int i = 0; i < steps.length - 1; i++) {
            ((EditText) register.findViewById(steps[i])).setText("value" + i);
            next.performClick();
            assertEquals(View.GONE, register.findViewById(steps[i]).getVisibility());
            assertEquals(View.VISIBLE, register.findViewById(steps[i + 1]).getVisibility());
        }
        // The last field, user name, is left empty, so this click must be refused with its own
        // message.
        next.performClick();
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
    }
}
