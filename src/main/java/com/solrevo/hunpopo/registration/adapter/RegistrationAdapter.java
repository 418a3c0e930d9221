/*
 * Binds a list of ToolsMarriageRegistration records to RecyclerView rows, each showing a name,
 * address, working hours, up to three phone numbers and an optional service line.
 * onCreateViewHolder inflates the row layout and looks up its views once into an ItemViewHolder,
 * and onBindViewHolder fills those views from the record at the given position. Clicks on the
 * address, phone and service areas are passed to the OnItemClickLitener, which must be set before
 * rows are bound for them to react. The list reference is shared with the caller and can be
 * swapped through setList.
 */
package com.solrevo.hunpopo.registration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.registration.ToolsMarriageRegistration;

import java.util.List;

/**
 * 婚姻登记Adapter
 *
 */
public class RegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; may be null, in which case the adapter reports zero rows.
     */
    private List<ToolsMarriageRegistration> mRegistrationList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Scratch buffer reused by every bind; it only carries the phone text of the row currently
     * being bound.
     */
    private String phoneStr;

    public RegistrationAdapter(Context context, List<ToolsMarriageRegistration> registrationList) {
        this.mRegistrationList = registrationList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows instead of failing on
        // size().
        return mRegistrationList != null ? mRegistrationList.size() : 0;
    }

    /**
     * Only replaces the reference; the caller has to notify the adapter afterwards for visible
     * rows to refresh.
     */
    public void setList(List<ToolsMarriageRegistration> mRegistrationList) {
        this.mRegistrationList = mRegistrationList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Each missing field is set to empty text rather than skipped, because recycled holders
        // still show the previous row's values.
        if (mRegistrationList.get(position).getmName() != null) {
            itemViewHolder.tv_registration_name.setText("" + mRegistrationList.get(position).getmName());
        } else {
            itemViewHolder.tv_registration_name.setText("");
        }
        if (mRegistrationList.get(position).getmAddress() != null) {
            itemViewHolder.tv_registration_address.setText("地    址：" + mRegistrationList.get(position).getmAddress());
        } else {
            itemViewHolder.tv_registration_address.setText("");
        }
        if (mRegistrationList.get(position).getmWorkTime() != null) {
            itemViewHolder.tv_registration_worktime.setText("工作时间：" + mRegistrationList.get(position).getmWorkTime());
        } else {
            itemViewHolder.tv_registration_worktime.setText("");
        }

        // Phone numbers chain: the second is appended only if the first exists, and the third only
        // if the second exists. For example phone1 "a", phone2 null, phone3 "c" gives just the
        // label followed by "a".
        if (mRegistrationList.get(position).getmPhone1() != null) {
            phoneStr = "联系电话：" + mRegistrationList.get(position).getmPhone1();
            if (mRegistrationList.get(position).getmPhone2() != null) {
                phoneStr += "    " + mRegistrationList.get(position).getmPhone2();
                if (mRegistrationList.get(position).getmPhone3() != null)
                    phoneStr += "    " + mRegistrationList.get(position).getmPhone3();
            }
            itemViewHolder.tv_registration_phone.setText(phoneStr);
        } else {
            itemViewHolder.tv_registration_phone.setText("");
        }

        // The whole service row is hidden when the text is null or has length 0, and shown again
        // otherwise, since a recycled row may have been hidden before.
        if (mRegistrationList.get(position).getsServiceInfo() != null && mRegistrationList.get(position).getsServiceInfo().length() != 0) {
            itemViewHolder.rl_registration_service.setVisibility(View.VISIBLE);
            itemViewHolder.tv_registration_service.setText("特色服务：" + mRegistrationList.get(position).getsServiceInfo());
        } else {
            itemViewHolder.rl_registration_service.setVisibility(View.GONE);
        }
        // Listeners are attached only when a callback is already set; rows bound earlier keep no
        // listener until they are bound again.
        if (mOnItemClickLitener != null) {
            itemViewHolder.rl_registration_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which stays fixed until the row
                    // is rebound.
                    mOnItemClickLitener.onAddressClick(itemViewHolder.rl_registration_address, position);
                }
            });
            itemViewHolder.rl_registration_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onPhoneClick(itemViewHolder.rl_registration_phone, position);
                }
            });
            itemViewHolder.rl_registration_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onServiceClick(itemViewHolder.rl_registration_service, position);
                }
            });
        }
    }

    /**
     * Plain holder whose fields are filled directly by onCreateViewHolder after construction
     * rather than inside the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_registration_name;
        private TextView tv_registration_address;
        private TextView tv_registration_phone;
        private TextView tv_registration_worktime;
        private TextView tv_registration_service;
        private RelativeLayout rl_registration_address;
        private RelativeLayout rl_registration_phone;
        private RelativeLayout rl_registration_service;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params of the row apply while
        // RecyclerView does the attaching.
        View view = mInflater.inflate(R.layout.item_gistration, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.tv_registration_name = (TextView) view.findViewById(R.id.tv_registration_name);
        itemViewHolder.tv_registration_address = (TextView) view.findViewById(R.id.tv_registration_address);
        itemViewHolder.tv_registration_phone = (TextView) view.findViewById(R.id.tv_registration_phone);
        itemViewHolder.tv_registration_worktime = (TextView) view.findViewById(R.id.tv_registration_worktime);
        itemViewHolder.tv_registration_service = (TextView) view.findViewById(R.id.tv_registration_service);
        itemViewHolder.rl_registration_address = (RelativeLayout) view.findViewById(R.id.rl_registration_address);
        itemViewHolder.rl_registration_phone = (RelativeLayout) view.findViewById(R.id.rl_registration_phone);
        itemViewHolder.rl_registration_service = (RelativeLayout) view.findViewById(R.id.rl_registration_service);
        return itemViewHolder;
    }

    /**************
     * 条目点击监听
     *****************/
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Should be called before the list is displayed so that onBindViewHolder wires click handlers.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Each method receives the clicked area view and the adapter position of its row.
     */
    public interface OnItemClickLitener {
        void onAddressClick(View view, int position);

        void onPhoneClick(View view, int position);

        void onServiceClick(View view, int position);
    }

}
