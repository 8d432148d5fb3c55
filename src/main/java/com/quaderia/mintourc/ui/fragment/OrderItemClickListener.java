/*
 * Routes a tap on an order row to a screen chosen by the row's order_status. Status 1, and status
 * 2 or 3, start screens for result with request codes 1 and 2, whose results
 * MyOrderFragment.onActivityResult applies; statuses 4 and 5 start screens without expecting a
 * result. Any other status does nothing.
 */
package com.quaderia.mintourc.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaderia.mintourc.ui.MapActivity;
import com.quaderia.mintourc.ui.OrderDetailActivity;
import com.quaderia.mintourc.ui.OrderDetailFinishActivity;
import com.quaderia.mintourc.ui.StartServiceActivity;

import java.io.Serializable;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderFragment fragment;


    OrderItemClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes schedules directly, because the adapter was built over that same list.
        int status = fragment.schedules.get(position).getOrder_status();
        switch (status) {
            case 1: {
                Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
                // The cast selects the Serializable putExtra overload, and it throws at run time
                // if the item is not Serializable.
                intent.putExtra("schedule", (Serializable) fragment.adapter.getItem(position));
                intent.putExtra("Position", position);
                fragment.startActivityForResult(intent, 1);
            }
            break;
            case 2:
            case 3: {
                // Stored before launch so that the result handler knows which row to mark with
                // status 4.
                fragment.selectedPosition = position;
                Intent intent = new Intent(fragment.getActivity(), StartServiceActivity.class);
                intent.putExtra("schedule_id", fragment.schedules.get(position).getSchedule_id());
                intent.putExtra("guide_id", fragment.schedules.get(position).getGuide_id());
                intent.putExtra("guide_portrait", fragment.schedules.get(position).getGuide_portrait());
                fragment.startActivityForResult(intent, 2);
            }
            break;
            case 4: {
                Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
                // Passes the whole Schedule rather than its id, unlike the other branches.
                intent.putExtra("schedule", fragment.schedules.get(position));
                fragment.startActivity(intent);
            }
            break;
            case 5: {
                // Payment status 1 and 2 both open the finish screen with the schedule id; for any
                // other value the tap has no effect.
                if (1 == fragment.schedules.get(position).getPayment_status()) {
                    Intent intent = new Intent(fragment.getActivity(), OrderDetailFinishActivity.class);
                    intent.putExtra("schedule_id", fragment.schedules.get(position).getSchedule_id());
                    fragment.startActivity(intent);
                } else if (2 == fragment.schedules.get(position).getPayment_status()) {
                    Intent intent = new Intent(fragment.getActivity(), OrderDetailFinishActivity.class);
                    intent.putExtra("schedule_id", fragment.schedules.get(position).getSchedule_id());
                    fragment.startActivity(intent);
                }

            }
            break;
            default:
                break;
        }
    }
}
