/*
 * Converts JSON arrays from Tools.getJsonArray into simple lists of cars, drivers and car-driver
 * pairs for selection. Each method walks the array in order. An element whose key is missing is
 * logged and left out while the loop continues.
 */
package com.syvofen.service;

import com.syvofen.model.CarDriverInfo;
import com.syvofen.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarService {
    /**
     * 车辆列表
     */
    public static List<HashMap<String, Object>> getCarList(String path) {
        JSONArray jsonArray = Tools.getJsonArray(path);

        List<HashMap<String, Object>> carList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // Each element becomes a single-entry map under the key "CarDriver". getDriverList
                // uses the same key, so both lists have the same shape.
                HashMap<String, Object> hashMapmap = new HashMap<>();
                hashMapmap.put("CarDriver", jsonObject.getString("CarNo"));
                carList.add(hashMapmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carList;
    }

    /**
     * 司机列表
     */
    public static List<HashMap<String, Object>> getDriverList(String path) {
        JSONArray jsonArray = Tools.getJsonArray(path);

        List<HashMap<String, Object>> driverList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                HashMap<String, Object> hashMapmap = new HashMap<>();
                // Same single-key shape as getCarList, holding the driver name untrimmed.
                hashMapmap.put("CarDriver", jsonObject.getString("DriverName"));
                driverList.add(hashMapmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return driverList;
    }

    /**
     * Reads the plate from "CarsNo", not the "CarNo" key used by getCarList, plus DriverName, and
     * trims both. The map-based methods above keep their values untrimmed.
     */
    public static ArrayList<CarDriverInfo> getCarDriverList(String path) {
        JSONArray jsonArray = Tools.getJsonArray(path);
        ArrayList<CarDriverInfo> carDriverlist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                CarDriverInfo carDriverInfo = new CarDriverInfo();
                carDriverInfo.setCar(jsonObject.getString("CarsNo").trim());
                carDriverInfo.setDriver(jsonObject.getString("DriverName").trim());
                carDriverlist.add(carDriverInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carDriverlist;
    }
}
