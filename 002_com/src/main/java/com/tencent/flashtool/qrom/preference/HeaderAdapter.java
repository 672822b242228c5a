package com.tencent.flashtool.qrom.preference;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.flashtool.R;

import java.util.List;

/**
 * Shows headers as rows with an icon, a title and an optional summary.
 */
final class HeaderAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public HeaderAdapter(Context context, List objects) {
        // The resource id 0 is never used, because getView inflates its own row layout.
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
           // A ViewHolder keeps references to children views to avoid unnecessary calls
           // to findViewById() on each row.
           ViewHolder holder;

           // When convertView is not null, we can reuse it directly, there is no need
           // to re-inflate it. We only inflate a new View when the convertView supplied
           // by ListView is null.
           if (convertView == null) {
               // attachToRoot is false because the ListView adds the row itself; passing parent
               // still applies its layout params.
               convertView = inflater.inflate(R.layout.preference_header_item, parent,
                       false);
               // Creates a ViewHolder and store references to the three children views
               // we want to bind data to.
               holder = new ViewHolder();
               holder.icon = (ImageView) convertView.findViewById(R.id.icon);
               holder.title = (TextView) convertView.findViewById(R.id.title);
               holder.summary = (TextView) convertView.findViewById(R.id.summary);

               convertView.setTag(holder);
           } else {
               // Get the ViewHolder back to get fast access to the TextViews.
               holder = (ViewHolder) convertView.getTag();
           }

           // Bind the data efficiently with the holder.
           PreferenceActivity.Header header = (PreferenceActivity.Header) getItem(position);
           holder.icon.setImageResource(header.iconRes);
           holder.title.setText(header.getTitle(getContext().getResources()));
           Resources res = getContext().getResources();
           CharSequence summary = null;
           // A summary resource id takes precedence over the literal summary; 0 means no resource.
           if (header.summaryRes != 0) {
               summary = res.getText(header.summaryRes);
           } else if (header.summary != null) {
               summary = header.summary;
           }
           // Rows are recycled, so visibility is set in both cases; otherwise a row that was
           // hidden earlier would stay hidden.
           if (!TextUtils.isEmpty(summary)) {
               holder.summary.setVisibility(View.VISIBLE);
               holder.summary.setText(summary);
           } else {
               holder.summary.setVisibility(View.GONE);
           }

           return convertView;
       }
}
