/*
 * Fills a grid of tool cells from a list handed in once at construction, showing each item's icon
 * with rounded corners and its name. A cell is inflated only when the grid has none to reuse, so
 * every bind sets both the icon and the text again.
 */
package com.pelvalia.shoppingguide.page.index.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.page.index.personal.bean.PersonalCenterBean;

import java.util.List;

/**
 * 我的 页面 工具区的格子: 图标和名称
 */
public class PersonalToolsAdapter extends BaseAdapter {
    private static final float ICON_RADIUS_DP = 8f;

    /**
     * Held as given, not copied; the count and every position come from this list.
     */
    private final List<PersonalCenterBean.ToolItem> tools;

    public PersonalToolsAdapter(List<PersonalCenterBean.ToolItem> tools) {
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one; otherwise inflates with attachToRoot false
        // and leaves the grid to attach it.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_center_tool, parent, false);
        PersonalCenterBean.ToolItem tool = tools.get(position);
        ImageLoadUtil.loadWithRadius(tool.getIcon(), (ImageView) cell.findViewById(R.id.img_personal_tool_icon), ICON_RADIUS_DP);
        ((TextView) cell.findViewById(R.id.tv_personal_tool_name)).setText(tool.getName());
        return cell;
    }
}
