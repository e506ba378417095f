package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final DialogOwner outerClass;

    CancelClickListener(DialogOwner outerClass) {this.outerClass = outerClass;}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            dialog.cancel();
        } catch (Exception e) {

        }
    }
}
