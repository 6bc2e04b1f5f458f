package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkFragmentActivity;

/**
 * Shake for gold coins: the coin park, which opens on its shake page.
 */
public class ShakeGoldCoinActivity extends GoldCoinParkFragmentActivity {
}
