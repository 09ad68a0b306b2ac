/*
 * Shows the logged-in user's saved routes in a list, and lets the user open waiting orders for a
 * route, add a route, or delete one after confirming. Network calls run on plain background
 * threads and pass their raw JSON string to handler, with what 100 for the route list and 101 for
 * a delete result. handleMessage parses that string and rebuilds the adapter. The map field is the
 * shared model: the handler fills it, the adapter shows it by reference, and onListItemClick and
 * the delete icon read rows from it by position. A successful delete empties the list and requests
 * it again.
 */
package com.syvofen.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.activity.AddLineActivity;
import com.syvofen.activity.CarGetFormActivity;
import com.syvofen.activity.R;
import com.syvofen.util.DialogUtil;
import com.syvofen.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRouteFragment extends ListFragment
{
    private ListView route_list;
    private Button back_btn;
    private Activity mActivity;
    private String userid;
    private int count;
    private Button add_line_btn;
    private RouteListViewAdapter adapter;
    /**
     * The route Id is appended directly, so an Id of 42 gives a URL ending in id=42; DelRoute
     * sends it without adding the user id.
     */
    private String del_url = "http://appservice.example/driversinformationservice.aspx?cmd=DelectLogisticsProviderLineId&id=";
    /**
     * This URL always asks for page 1 with 15 rows, and getURLData appends the user id after the
     * trailing userid= parameter.
     */
    private String route_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetProviderLineList&pageindex=1&pagesize=15&userid=";
    private String count_url = "http://appservice.example/driversinformationservice.aspx?cmd=GetLogisticsResourceByCount&begincity=&endcity=&providerId=";
    private ProgressDialog dialog = null;

    /**
     * One confirmation dialog is reused for every delete, and the confirm listener closes it with
     * cancel.
     */
    private AlertDialog dlg = null;// 提示框

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        dlg = new AlertDialog.Builder(mActivity).create();

        SharedPreferences preferences = mActivity.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
        // The value is an empty string when no login was stored, so requests then end in userid=
        // with nothing after it.
        userid = preferences.getString("Id", "");
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // A null body is treated as a failed request whatever msg.what is, so failed list
            // fetches and failed deletes both end here.
            String json = (String) msg.obj;
            if (json == null)
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                Toast.makeText(mActivity, "访问不到服务器，请稍候再试...", Toast.LENGTH_SHORT).show();
            }
            else if (msg.what == 100)
            {
                try
                {
                    // Only text that starts like JSON is parsed; any other body leaves map and the
                    // list unchanged but still closes the progress dialog below.
                    if (json.startsWith("{") || json.startsWith("["))
                    {
                        // Clearing first means that repeated fetches, such as the ones from
                        // onCreateView and onResume, do not duplicate rows.
                        map.clear();
                        JSONObject obj = new JSONObject(json);

                        String DataLine = obj.getString("DataTableLogisticsProviderLine");

                        JSONArray jsonArray = Tools.getJsonArray(DataLine);
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject route = (JSONObject) jsonArray.get(i);
                            HashMap<String, Object> hashMapmap = new HashMap<String, Object>();
                            hashMapmap.put("DepartureProvince", route.getString("DepartureProvince"));
                            hashMapmap.put("DepartureCity", route.getString("DepartureCity"));
                            hashMapmap.put("ArrivalProvince", route.getString("ArrivalProvince"));
                            hashMapmap.put("ArrivalCity", route.getString("ArrivalCity"));
                            // Count is stored as an Integer because onListItemClick and getView
                            // cast it back with (Integer), so it must stay an int here.
                            hashMapmap.put("Count", route.getInt("Count"));
                            hashMapmap.put("Id", route.getString("Id"));
                            map.add(hashMapmap);
                        }
                        // The adapter is given this same list object, not a copy.
                        adapter = new RouteListViewAdapter(mActivity, map);
                        route_list.setAdapter(adapter);
                    }
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
            else if (msg.what == 101)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String state = jsonObject.getString("result");
                    // A code of 1 means the delete succeeded; any other code only shows the
                    // server's result text.
                    if (code == 1)
                    {
                        Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();

                        map.clear();
                        // Setting an adapter over the emptied list clears the screen at once,
                        // before the refetch below replies.
                        adapter = new RouteListViewAdapter(mActivity, map);
                        route_list.setAdapter(adapter);
                        getURLData(route_url);

                    }
                    else
                    {
                        Toast.makeText(mActivity, state, Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_route, container, false);
        // ListFragment needs its list view under android.R.id.list for onListItemClick to be
        // delivered.
        route_list = (ListView) view.findViewById(android.R.id.list);
        back_btn = (Button) view.findViewById(R.id.back_btn);
        add_line_btn = (Button) view.findViewById(R.id.add_line_btn);
        add_line_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mActivity, AddLineActivity.class);
                // The pair res Route and routeId 0 is what this screen sends when adding a line;
                // AddLineActivity decides what to do with those values.
                intent.putExtra("res", "Route");
                intent.putExtra("routeId", "0");
                startActivity(intent);
            }
        });

        // The progress dialog must exist before any fetch, because the handler and the offline
        // branches call dialog.isShowing().
        dialog = Tools.getDialog(mActivity);
        getURLData(route_url);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fetches again each time the fragment comes back to the foreground, for example after
        // AddLineActivity closes, so a newly added route appears.
        getURLData(route_url);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        HashMap<String, Object> route = map.get(position);
        // A route with a count of zero does not navigate; only a positive count opens the order
        // screen.
        int count = (Integer) route.get("Count");
        if (count > 0)
        {
            String start = (String) route.get("DepartureProvince");
            String end = (String) route.get("ArrivalProvince");
            Intent intent = new Intent(mActivity, CarGetFormActivity.class);
            // Provinces, not cities, are passed, and they are trimmed the same way getView trims
            // them for display.
            intent.putExtra("Start", start.trim());
            intent.putExtra("End", end.trim());
            startActivity(intent);
        }
        else
        {
            Toast.makeText(mActivity, "当前路线没有可接单信息", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 在后台线程请求 url + userid 的数据
     * 
     * @param url
     */
    private void getURLData(final String url)
    {
        // When offline, the method shows a toast and closes any progress dialog, and it sends no
        // message, so the list keeps its previous rows.
        if (Tools.getNetWork(mActivity))
        {

            new Thread(new Runnable() {

                @Override
                public void run()
                {
                    // userid is read when the thread runs and is appended after the url's trailing
                    // userid= parameter.
                    String url2 = url + userid;
                    String jsonStr = Tools.getURLData(url2);
                    // Views are only changed in handleMessage, never on this worker thread.
                    handler.sendMessage(handler.obtainMessage(100, jsonStr));
                }
            }).start();
        }
        else
        {
            Toast toast = Toast.makeText(mActivity, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
            toast.show();
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }

    }

    /**
     * 删除路线
     * 
     * @param delurl
     */
    private void DelRoute(final String delurl)
    {

        if (Tools.getNetWork(mActivity))
        {

            new Thread(new Runnable() {

                @Override
                public void run()
                {
                    // delurl already carries the route id, and the user id is not added here.
                    String jsonStr = Tools.getURLData(delurl);

                    handler.sendMessage(handler.obtainMessage(101, jsonStr));
                }
            }).start();
        }
        else
        {
            Toast toast = Toast.makeText(mActivity, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
            toast.show();
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    /**
     * This is the shared row list, where each row holds DepartureProvince, DepartureCity,
     * ArrivalProvince, ArrivalCity, Count as an Integer, and Id. It is declared after the handler
     * but is still set before any callback runs, because field initialisers finish in the
     * constructor.
     */
    List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();

    public class RouteListViewAdapter extends BaseAdapter
    {
        /**
         * This field shadows the outer map, and the constructor replaces this initial empty list
         * with the caller's list.
         */
        List<HashMap<String, Object>> map = new ArrayList<HashMap<String, Object>>();
        Context context;

        public RouteListViewAdapter(Context context, List<HashMap<String, Object>> map)
        {
            this.context = context;
            this.map = map;
        }

        @Override
        public int getCount()
        {
            return map.size();
        }

        @Override
        public Object getItem(int position)
        {
            return map.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are just positions, so they shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View converview, ViewGroup parent)
        {
            Listviewhoder hoder;
            // Uses the view-holder pattern: child views are looked up once per inflated row and
            // reused through the tag.
            if (converview == null)
            {
                hoder = new Listviewhoder();
                converview = LayoutInflater.from(context).inflate(R.layout.route_list_item, null);

                hoder.start_prov = (TextView) converview.findViewById(R.id.start_prov);
                hoder.end_prov = (TextView) converview.findViewById(R.id.end_prov);
                hoder.edit_count = (TextView) converview.findViewById(R.id.edit_count);
                hoder.del_route = (ImageView) converview.findViewById(R.id.del_route);
                converview.setTag(hoder);
            }
            else
            {
                hoder = (Listviewhoder) converview.getTag();
            }

            if ((Integer) map.get(position).get("Count") > 0)
            {
                hoder.edit_count.setVisibility(View.VISIBLE);
                hoder.edit_count.setText(String.valueOf(map.get(position).get("Count")));

            }
            else
            {
                // INVISIBLE keeps the badge's space in the layout, and this else branch is needed
                // because a recycled row may still show an earlier row's count.
                hoder.edit_count.setVisibility(View.INVISIBLE);
            }

            hoder.start_prov.setText(((String) map.get(position).get("DepartureProvince")).trim());
            hoder.end_prov.setText(((String) map.get(position).get("ArrivalProvince")).trim());

            // A new listener is set on every bind so that a recycled row's delete icon acts on its
            // current position, not the position it was first built for.
            hoder.del_route.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // A new progress dialog replaces the field so that the handler's
                            // dismiss targets this delete's dialog.
                            dialog = Tools.getDialog(mActivity);
                            // The Id is read from the adapter's list when the user confirms, using
                            // the position captured when the row was bound.
                            DelRoute(del_url + map.get(position).get("Id"));
                            dlg.cancel();
                        }
                    };

                    // The confirm listener is handed over together with dlg, so DelRoute runs only
                    // after the user confirms, and the message names both trimmed provinces.
                    DialogUtil.showAlert(mActivity, "删除路线！！", "您确定要删除从"
                            + ((String) map.get(position).get("DepartureProvince")).trim() + "到"
                            + ((String) map.get(position).get("ArrivalProvince")).trim() + "的路线吗？", listener, dlg);
                }
            });
            return converview;
        }

        public class Listviewhoder
        {
            TextView start_prov, end_prov, edit_count;
            ImageView del_route;
        }
    }

}
