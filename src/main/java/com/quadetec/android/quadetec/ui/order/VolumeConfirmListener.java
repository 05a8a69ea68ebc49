/*
 * OK handler of the reduce-volume dialog in Q98FutureQueryActivity. It parses the typed volume and
 * checks it against a limit computed from the selected detail record. An accepted volume is packed
 * with that record's fields into SessionTextParams, and a detail request is sent. The selections
 * are then cleared, a wait dialog is shown and the table is refreshed.
 * Q98FutureQueryActivity.selectedPosition must be a valid index into RequestManager.detailRecords.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class VolumeConfirmListener implements DialogInterface.OnClickListener {
        
        VolumeConfirmListener(final Q98FutureQueryActivity activity) {
            this._main = activity;
        }
        
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The field is looked up in volumeDialogView, so that view must be the inflated
            // content of this dialog.
            final EditText edit = (EditText) _main.volumeDialogView.findViewById(R.id.username_edit);
            // An empty field, like non-numeric or too-large text, counts as 0.
            if (edit.getText().toString().trim().length() > 0)
                try {
                    Q98FutureQueryActivity.reduceVolume = Integer.parseInt(edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Q98FutureQueryActivity.reduceVolume = 0;
                }
            else
                Q98FutureQueryActivity.reduceVolume = 0;
            // A zero or negative volume gets one toast and nothing is sent. Otherwise the limit is
            // getYear() minus getMonth() minus getDay() of the selected record, so with 10, 3 and
            // 2 a volume of 6 is refused and 5 accepted.
            if (Q98FutureQueryActivity.reduceVolume <= 0) {
                ToastHelper.showToast(_main.context,
                		_main.getResources().getString(R.string.volume_need_biggerthan_0));

            } else if (Q98FutureQueryActivity.reduceVolume > RequestManager.detailRecords.get(Q98FutureQueryActivity.selectedPosition)
                     .getYear()
                    - RequestManager.detailRecords.get(Q98FutureQueryActivity.selectedPosition)
                            .getMonth()
                    - RequestManager.detailRecords.get(Q98FutureQueryActivity.selectedPosition)
                            .getDay()) {
                ToastHelper.showToast(_main.context,
                		_main.getResources().getString(R.string.reduce_error));
            } else {
                // The arguments keep this fixed order: the reduce volume comes sixth, and the side
                // passes through toSideCode before the final, empty argument.
                SessionTextParams.setTextParams(RequestManager.detailRecords
                        .get(Q98FutureQueryActivity.selectedPosition).getClientCode(),
                        RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getTradeDate(),
                        RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getAccount(),
                        RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getVolume(),
                        RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getPrice(), 
                                Q98FutureQueryActivity.reduceVolume,
                        RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getSeq(),
                        _main.toSideCode(RequestManager.detailRecords.get(
                                Q98FutureQueryActivity.selectedPosition).getSide()), "");
                // Only query type 7, and only when adPending() returns true, uses
                // requestDetailAlt; every other case sends requestDetail.
                if (Quadetec.adPending()) {
                    if (_main.queryType == 7)
                        RequestManager.requestDetailAlt();
                    else
                        RequestManager.requestDetail();
                } else {
                    RequestManager.requestDetail();
                }
                // The three selection lists are cleared so that the table redraws with no checked
                // rows after notifyDataSetChanged.
                _main.checkedPositions.clear();
                _main.checkedOrders.clear();
                _main.checkedDetails.clear();
                _main.progressDialog = LoadingDialog.showIndeterminateCancelable(
                		_main.context,
                        "",
                        _main.getResources().getString(R.string.reducing_wait),
                        true, true);
                _main.adapter.notifyDataSetChanged();
            }
        }
        
        final Q98FutureQueryActivity _main;
        
    }
