// Stand-in for pickdatetime's OnSureListener (com.aitangba.pickdatetime): receives the confirmed date.
package com.aitangba.pickdatetime;

import java.util.Date;

public interface OnSureListener {
    void onSure(Date date);
}
