/*
 * Holds the style resource id that themes the custom IPOS dialog.
 */
package com.brinofen.iposdemo;

public final class R$style
{
  public static int pelvotixIposdialog = 2131230801;
}
