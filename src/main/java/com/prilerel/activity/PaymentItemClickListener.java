/*
 * Starts payment with the method tapped in the payment list.
 */
package com.prilerel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.prilerel.model.PaymentMethod;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {

    final KLPaymentActivity activity;

    PaymentItemClickListener(KLPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes paymentMethods, which must match the list's rows. A method whose type
        // is platform calls startPayment with "2" and any other type with "5"; the type string
        // goes as the last argument in both cases.
        PaymentMethod paymentMethod = activity.paymentMethods.get(position);
        if (paymentMethod.getType().equals("platform")) {
            KLPaymentActivity.startPayment(activity, "2", "" + paymentMethod.getType());
            return;
        }
        KLPaymentActivity.startPayment(activity, "5", "" + paymentMethod.getType());
    }
}
