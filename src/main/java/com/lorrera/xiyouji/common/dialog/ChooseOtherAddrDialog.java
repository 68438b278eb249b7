/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then a district
 * from area.xml in the app assets, which a SAX parser reads once into nested model lists. One list
 * view shows a single level at a time. The adapter holds the current level and the chosen position
 * at each level, and three tabs with a sliding indicator show how far the choice has got. An item
 * click records the choice and, after a 200 ms pause, either opens the next level or dismisses the
 * dialog and hands the joined names and the deepest id to the registered callback.
 */
package com.lorrera.xiyouji.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.adapter.MBaseAdapter;

import com.lorrera.xiyouji.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChooseOtherAddrDialog extends Dialog implements AdapterView.OnItemClickListener{

    @BindView(R.id.rbProvince)
    RadioButton rbProvince;
    @BindView(R.id.rbCity)
    RadioButton rbCity;
    @BindView(R.id.rbDistrict)
    RadioButton rbDistrict;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.moveView)
    View moveView;
    /**
     * Top level of the parsed tree. It is filled only after the adapter is created, and a
     * notifyDataSetChanged call follows.
     */
    private List<ProvinceModel> provinceLis = new ArrayList<>();
    AddressAdapter adapter;
    /**
     * X position where the last indicator animation ended; the next animation starts from it.
     */
    float moveViewInitx = 0f;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private Activity activity;

    public ChooseOtherAddrDialog(Context context, Activity activity) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_choose_other_address);
        this.activity = activity;
        // Binding must come before initListView, since listView and the other fields stay null
        // until bound.
        ButterKnife.bind(this);
        // The adapter must exist before initProvinceDatas, which calls
        // adapter.notifyDataSetChanged once parsing ends.
        initListView(context);
        initProvinceDatas();
        // Tab widths and positions are only known after the first layout pass, so the indicator is
        // placed under the province tab then. The listener removes itself so this runs once.
        moveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void  onGlobalLayout() {
                move(rbProvince);
                moveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initListView(Context activity) {
        adapter = new AddressAdapter(activity, provinceLis, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        DisplayMetrics d = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setLayout(d.widthPixels, lp.height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.delView, R.id.backLayout})
    void onBackClick() {
        dismiss();
    }

    @OnClick({R.id.rbProvince, R.id.rbCity, R.id.rbDistrict})
    void onRadioClick(View view) {
        switch (view.getId()) {
            case R.id.rbProvince:
                adapter.displayType = DisplayType.PROVINCE;
                adapter.setData(provinceLis);
                adapter.notifyDataSetChanged();
                if (adapter.curProvincePosition != -1) {
                    listView.setSelection(adapter.curProvincePosition);
                } else {
                    listView.setSelection(0);
                }
                break;
            case R.id.rbCity:
                adapter.displayType = DisplayType.CITY;
                adapter.setData(provinceLis.get(adapter.curProvincePosition).getCityList());
                adapter.notifyDataSetChanged();
                if (adapter.curCityPosition != -1) {
                    listView.setSelection(adapter.curCityPosition);
                } else {
                    listView.setSelection(0);
                }
                break;
            case R.id.rbDistrict:
                adapter.displayType = DisplayType.DISTRICT;
                adapter.setData(provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getDistrictList());
                adapter.notifyDataSetChanged();
                if (adapter.curDistrictPosition != -1) {
                    listView.setSelection(adapter.curDistrictPosition);
                } else {
                    listView.setSelection(0);
                }
                break;
        }
        move(view);
    }

    private void move(View view) {
        // Resizes the indicator to the target tab's width, then slides it from where the last move
        // ended.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)moveView.getLayoutParams();
        params.width = view.getWidth();
        moveView.setLayoutParams(params);
        moveView.getX();
        float curx = view.getX();
        // Example: the province tab at x=0 and the city tab at x=240 give a slide from 0 to 240,
        // and moveViewInitx becomes 240. A later move to a district tab at 480 then slides from
        // 240 to 480.
        TranslateAnimation translateAnimation = new TranslateAnimation(moveViewInitx, curx, 0, 0);
        moveViewInitx = curx;
        translateAnimation.setDuration(200);
        // A TranslateAnimation does not change the view's real position, so fill-after is what
        // keeps the indicator drawn at the end point.
        translateAnimation.setFillAfter(true);
        moveView.startAnimation(translateAnimation);

        // Clears all three tabs and then checks only the one that matches the passed view. A view
        // that is not one of the tabs leaves all three unchecked.
        rbProvince.setChecked(false);
        rbCity.setChecked(false);
        rbDistrict.setChecked(false);

        switch (view.getId()) {
            case R.id.rbProvince:
                rbProvince.setChecked(true);
                break;
            case R.id.rbCity:
                rbCity.setChecked(true);
                break;
            case R.id.rbDistrict:
                rbDistrict.setChecked(true);
                break;
        }
    }

    @Override
    public void show() {
        // The dialog keeps its level and selections between shows, so reopening puts the indicator
        // back under the tab for the level still on screen.
        super.show();
        switch (adapter.displayType) {
            case PROVINCE:
                move(rbProvince);
                break;
            case CITY:
                move(rbCity);
                break;
            case DISTRICT:
                move(rbDistrict);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The visible progress bar works as a busy flag, so taps during the 200 ms step to the
        // next level are ignored.
        if (progressbar.getVisibility() == View.VISIBLE)
            return;

        switch (adapter.displayType) {
            case PROVINCE:
                // A new province invalidates the city choice below it: the city position goes back
                // to -1, the city tab shows the placeholder and the district tab is hidden.
                adapter.curProvincePosition = position;
                rbProvince.setText(provinceLis.get(adapter.curProvincePosition).getName());

                rbDistrict.setVisibility(View.INVISIBLE);
                adapter.curCityPosition = -1;
                rbCity.setText("请选择");
                break;
            case CITY:
                // A new city invalidates the district choice, so the district position goes back
                // to -1 and its tab shows the placeholder again.
                adapter.curCityPosition = position;
                rbCity.setText(provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getName());

                adapter.curDistrictPosition = -1;
                rbDistrict.setText("请选择");
                break;
            case DISTRICT:
                adapter.curDistrictPosition = position;
                rbDistrict.setText(provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getDistrictList().get(adapter.curDistrictPosition).getName());
                break;
        }

        // Redraws at once so the check mark moves to the tapped row before the delayed step.
        adapter.notifyDataSetChanged();
        progressbar.setVisibility(View.VISIBLE);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (adapter.displayType) {
                    case CITY:
                        // Parsing gives every city a list, so an empty list is the usual sign of a
                        // city without districts. The choice then ends here with the province and
                        // city names joined and the city id.
                        List<DistrictModel> districtList = provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getDistrictList();
                        if (districtList == null || districtList.size() == 0) {
                            progressbar.setVisibility(View.GONE);
                            dismiss();
                            String provinceName = provinceLis.get(adapter.curProvincePosition).getName();
                            String cityName = provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getName();
                            if (onAddressCallBack != null)
                                onAddressCallBack.OnAddressCallBack(provinceName + cityName,provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getId());
                            return;
                        }
                        // a city with districts moves on to the district level below
                    case PROVINCE:
                        // Enum order drives this step: PROVINCE (0) becomes CITY (1) and CITY (1)
                        // becomes DISTRICT (2). DISTRICT has its own case, so the index never runs
                        // past the end.
                        adapter.displayType = DisplayType.values()[adapter.displayType.ordinal() + 1];
                        switch (adapter.displayType) {
                            case CITY:
                                adapter.setData(provinceLis.get(adapter.curProvincePosition).getCityList());

                                move(rbCity);

                                rbCity.setVisibility(View.VISIBLE);
                                rbCity.setText("请选择");
                                break;
                            case DISTRICT:
                                adapter.setData(provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getDistrictList());

                                rbDistrict.setText("请选择");
                                move(rbDistrict);
                                rbDistrict.setVisibility(View.VISIBLE);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        listView.setSelection(0);
                        break;
                    case DISTRICT:
                        // Final level: the callback gets the three names joined with no separator,
                        // so province A, city B and district C give "ABC", together with the
                        // district's id.
                        dismiss();
                        if(onAddressCallBack!=null){
                            String provinceName = provinceLis.get(adapter.curProvincePosition).getName();
                            String cityName = provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getName();
                            DistrictModel districtModel = provinceLis.get(adapter.curProvincePosition).getCityList().get(adapter.curCityPosition).getDistrictList().get(adapter.curDistrictPosition);
                            String districtName = districtModel.getName();
                            onAddressCallBack.OnAddressCallBack(provinceName + cityName + districtName, districtModel.getId());
                        }

                        break;
                }
                // Hides the busy indicator after every path except the early return above, which
                // hides it itself, and this lets clicks through again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.GONE);
                    }
                });
            }
        }, 200);
    }

    /**
     * The declaration order is part of the logic, because the next level is found by ordinal plus
     * one.
     */
    public enum  DisplayType{
        PROVINCE, CITY, DISTRICT
    }

    /**
     * Lets the adapter show rows from any level through the name alone.
     */
    public interface  AreaModelInterface{
        String getName();
    }

    /**
     * List adapter shared by all three levels. It keeps the level on screen and the chosen row at
     * each level, where -1 means nothing is chosen.
     */
    static class AddressAdapter extends MBaseAdapter {

        public int curProvincePosition = -1, curCityPosition = -1, curDistrictPosition = -1;
        public  DisplayType displayType = DisplayType.PROVINCE;

        public AddressAdapter(Context context, List<?> list, int viewType) {
            // The row layout is fixed here; the viewType argument is not passed on.
            super(context, list, R.layout.item_choose_other_address);
        }

        @Override
        protected void newView(View convertView, int position) {
            // Stores the holder in the row's tag so that holderView can get the bound views back
            // when a row is reused.
            convertView.setTag(new ViewHolder(convertView));
        }

        @Override
        protected void holderView(View convertView, Object item, int position) {
            ViewHolder holder = (ViewHolder)convertView.getTag();
            AreaModelInterface areaModelInterface = (AreaModelInterface)item;
            int curPosition = -1;

            switch (displayType) {
                case PROVINCE:
                    curPosition = curProvincePosition;
                    break;
                case CITY:
                    curPosition = curCityPosition;
                    break;
                case DISTRICT:
                    curPosition = curDistrictPosition;
                    break;
            }

            if (position == curPosition) {
                holder.ivYes.setVisibility(View.VISIBLE);
                holder.tvAreaName.setTextColor(context.getResources().getColor(R.color.CFF2369));
            } else {
                holder.ivYes.setVisibility(View.GONE);
                holder.tvAreaName.setTextColor(context.getResources().getColor(R.color.C333333));
            }

            // Appending an empty string means a null name shows as the text "null" rather than
            // throwing.
            holder.tvAreaName.setText(areaModelInterface.getName() + "");
        }

        static class ViewHolder {
            @BindView(R.id.tvAreaName)
            TextView tvAreaName;
            @BindView(R.id.ivYes)
            ImageView ivYes;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * dto提供解析的model类
     */
    class ProvinceModel implements AreaModelInterface {
        private String id;
        private String name;
        private String fullName;
        /**
         * Filled by the parser as each City element inside this province closes.
         */
        private List<CityModel> cityList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public List<CityModel> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityModel> cityList) {
            this.cityList = cityList;
        }

        @Override
        public String toString() {
            return "ProvinceModelDto{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", fullName='" + fullName + '\'' +
                    ", cityList=" + cityList +
                    '}';
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the dialog that created it.
     */
    public class CityModel implements AreaModelInterface{
        private String id;
        private String name;
        private String fullName;
        /**
         * The parser always sets a list here, even for a city with no Region children.
         */
        private List<DistrictModel> districtList;

        public List<DistrictModel> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictModel> districtList) {
            this.districtList = districtList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        @Override
        public String toString() {
            return "CityModel{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", fullName='" + fullName + '\'' +
                    ", districtList=" + districtList +
                    '}';
        }
    }

    /**
     * Leaf level of the tree; its id is the one passed to the callback when the choice ends at a
     * district.
     */
    public class DistrictModel implements AreaModelInterface{
        private String id;
        private String name;
        private String fullName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        @Override
        public String toString() {
            return "DistrictModel{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", fullName='" + fullName + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 解析省市区的XML数据
     *
     */
    public class XmlParserHandler extends DefaultHandler {

        /**
         * 存储所有的解析对象
         */
        private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

        /**
         * Each parse needs a fresh handler, because provinceList only ever grows.
         */
        public XmlParserHandler() {

        }

        public List<ProvinceModel> getDataList() {
            // Returns the handler's own list, not a copy.
            return provinceList;
        }

        @Override
        public void startDocument() throws SAXException {
        }

        /**
         * Hold the element being built between its start and end events. This only works because
         * elements nest as Province, then City, then Region, and each is finished before the next
         * sibling starts.
         */
        ProvinceModel provinceModel = new ProvinceModel();
        CityModel cityModel = new CityModel();
        DistrictModel districtModel = new DistrictModel();

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
        }

        /**
         * 在读到开始标签的时候 qName 参数就是当前那个标签的名称 attributes 是他的属性名
         */
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            // 读到标签的时候进去这里 ，Province City Region
            if (qName.equals("Province")) {
                provinceModel = new ProvinceModel();
                // Attributes are read by position, so the XML must list id, name and full name in
                // that order on every Province, City and Region tag.
                provinceModel.setId(attributes.getValue(0));
                provinceModel.setName(attributes.getValue(1));
                provinceModel.setFullName(attributes.getValue(2));
                provinceModel.setCityList(new ArrayList<CityModel>());
            } else if (qName.equals("City")) {
                cityModel = new CityModel();
                cityModel.setId(attributes.getValue(0));
                cityModel.setName(attributes.getValue(1));
                cityModel.setFullName(attributes.getValue(2));
                cityModel.setDistrictList(new ArrayList<DistrictModel>());
            } else if(qName.equals("Region")){
                districtModel = new DistrictModel();
                districtModel.setId(attributes.getValue(0));
                districtModel.setName(attributes.getValue(1));
                districtModel.setFullName(attributes.getValue(2));
            }

        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // 在元素的结束点
            if (qName.equals("Region")) {
                // Each closing tag attaches the finished child to its current parent: a Region to
                // the current city, a City to the current province, and a Province to the result
                // list. Any other tag is ignored.
                cityModel.getDistrictList().add(districtModel);
            } else if (qName.equals("City")) {
                provinceModel.getCityList().add(cityModel);
            } else if (qName.equals("Province")) {
                provinceList.add(provinceModel);
            }
        }
    }

    /**
     * Optional listener; when it is null the dialog still dismisses but reports nothing.
     */
    OnAddressCallBack onAddressCallBack;
    public  interface  OnAddressCallBack{
        /**
         * display is the chosen names joined without a separator, and id belongs to the deepest
         * level chosen.
         */
        void OnAddressCallBack(String display, String id);
    }
    public void setOnAddressCallBack(OnAddressCallBack onAddressCallBack){
        this.onAddressCallBack = onAddressCallBack;
    }

    /**
     * 初始化省市区数据
     */
    protected void  initProvinceDatas() {
        // Reads and parses the whole asset at once, then copies the provinces into the shared list
        // the adapter was created with.
        AssetManager asset = getContext().getAssets();
        try {
            InputStream input = asset.open("area.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();

            List<ProvinceModel> list = handler.getDataList();
            for (int i = 0; i < list.size(); i++) {
            }
            if (list!=null) {
                provinceLis.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
