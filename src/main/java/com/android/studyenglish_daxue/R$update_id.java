/*
 * Holds one integer resource identifier, ivLogo, as a compile-time constant.
 */
package com.android.studyenglish_daxue;

public final class R$update_id
{
    public static final int ivLogo = 2131427328;
}
