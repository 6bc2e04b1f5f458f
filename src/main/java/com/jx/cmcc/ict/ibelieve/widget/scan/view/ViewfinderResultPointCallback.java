/*
 * Passes each possible result point that the ZXing decoder reports straight to a ViewfinderView,
 * which appends it to its candidate list; nothing is filtered here.
 */
package com.jx.cmcc.ict.ibelieve.widget.scan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback
    implements ResultPointCallback
{

    private final ViewfinderView view;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderview)
    {
        view = viewfinderview;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint resultpoint)
    {
        view.addPossibleResultPoint(resultpoint);
    }
}
