/*
 * Holds the integer resource id of the IPOS dialog layout.
 */
package com.brinofen.iposdemo;

public final class R$layout
{
  public static int cmpayiposdialog = 2130903185;
}
