/*
 * Turns JSON arrays fetched through Tools.getJsonArray into lists of freight order, car and driver
 * model objects. Each public method walks the array in index order and copies named keys into a
 * fresh model object, trimming most strings. An element is appended only after every read
 * succeeds, so a bad element is logged and skipped while the rest still come through. The four
 * GetForm parsers share one static SimpleDateFormat that turns the millisecond count embedded in
 * SendTime into an hour-level date string. Apart from that formatter the methods keep no state and
 * can be called in any order.
 */
package com.syvofen.service;

import com.syvofen.model.CarInfo;
import com.syvofen.model.DriverInfo;
import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单处理类
 */
public class GetFormService {

    /**
     * Builds the general order list from route keys (begin and end province, city, district),
     * goods and vehicle details, delivery and receive addresses, the tax and lifting flags as
     * ints, and the registrant's name and mobile. It is the only order parser here that reads
     * TypeDesc, and it never calls the CarModel, Receiver, ReceiverTel, Price or Status setters.
     */
    public static ArrayList<GetForm> getFormArrayList(String path) {
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<GetForm> getFormList = new ArrayList<>();
        // The add happens at the end of the try block, so a missing key, a non-numeric Id or flag,
        // or a malformed SendTime discards the whole element rather than adding a half-filled one.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                GetForm getFrom = new GetForm();
                getFrom.setStart_prov(jsonObject.getString("BeginProvince").trim());
                getFrom.setStart_city(jsonObject.getString("BeginCity").trim());
                getFrom.setStart_District(jsonObject.getString("BeginDistrict").trim());
                getFrom.setEnd_prov(jsonObject.getString("EndProvince").trim());
                getFrom.setEnd_city(jsonObject.getString("EndCity").trim());
                getFrom.setEnd_District(jsonObject.getString("EndDistrict").trim());

                getFrom.setLenth(jsonObject.getString("CarLength").trim());
                getFrom.setWeight(jsonObject.getString("Weight").trim());
                getFrom.setGoodtype(jsonObject.getString("GoodType").trim());
                // Id, IsIncludeTax and IsIncludeLifting go through getInt, which also accepts a
                // numeric string but throws JSONException for anything else, dropping the element.
                getFrom.setResourceId(jsonObject.getInt("Id"));
                getFrom.setTypeDesc(jsonObject.getString("TypeDesc").trim());

                getFrom.setRemark(jsonObject.getString("Remark").trim());
                getFrom.setDelive_Address(jsonObject.getString("DeliverAddress").trim());
                getFrom.setReceive_Address(jsonObject.getString("ReceiveAddress").trim());

                getFrom.setIsIncludeTax(jsonObject.getInt("IsIncludeTax"));
                getFrom.setIsIncludeLifting(jsonObject.getInt("IsIncludeLifting"));

                getFrom.setRegisterName(jsonObject.getString("RegisterName").trim());
                getFrom.setRegisterMobile(jsonObject.getString("RegisterMobile").trim());
                // SendTime looks like "/Date(millis+0800)/"; take the millisecond part
                String s = sdf.format(new Date(Long.parseLong(jsonObject.getString("SendTime").trim().substring(6, jsonObject.getString("SendTime").trim().length() - 7))));
                // Example: "/Date(1500000000000+0800)/" is 26 characters, so substring(6, 19)
                // keeps the 13 digits 1500000000000. The formatter renders them in the device's
                // default time zone at hour precision, dropping minutes and ignoring the +0800
                // text.
                getFrom.setTime_get(s);
                getFormList.add(getFrom);
            } catch (JSONException | StringIndexOutOfBoundsException | NumberFormatException e) {
                // A SendTime too short to slice (or null), or with non-digits in the millis span,
                // drops only that entry too.
                e.printStackTrace();
            }
        }
        // The returned list is the one created above, so it is empty rather than null when no
        // element parses.
        return getFormList;
    }

    /**
     * Shared by all four GetForm parsers. The pattern keeps only date and hour followed by the
     * literal 时, so two orders sent within the same hour print identically.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH时");

    /**
     * 抢单列表
     */
    public static ArrayList<GetForm> getFormRobList(String path) {
        // Reads the same route and goods keys as getFormArrayList plus CarModel, Receiver,
        // ReceiverTel, Price and Status, but not DeliverAddress, Remark or TypeDesc.
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<GetForm> getFormList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                GetForm getFrom = new GetForm();
                getFrom.setStart_prov(jsonObject.getString("BeginProvince").trim());
                getFrom.setStart_city(jsonObject.getString("BeginCity").trim());
                getFrom.setStart_District(jsonObject.getString("BeginDistrict").trim());
                getFrom.setEnd_prov(jsonObject.getString("EndProvince").trim());
                getFrom.setEnd_city(jsonObject.getString("EndCity").trim());
                getFrom.setEnd_District(jsonObject.getString("EndDistrict").trim());

                getFrom.setReceive_Address(jsonObject.getString("ReceiveAddress").trim());
                getFrom.setCarModel(jsonObject.getString("CarModel").trim());
                getFrom.setLenth(jsonObject.getString("CarLength").trim());
                getFrom.setWeight(jsonObject.getString("Weight").trim());
                getFrom.setGoodtype(jsonObject.getString("GoodType").trim());
                getFrom.setResourceId(jsonObject.getInt("Id"));
                getFrom.setRegisterName(jsonObject.getString("RegisterName").trim());
                getFrom.setRegisterMobile(jsonObject.getString("RegisterMobile").trim());
                getFrom.setIsIncludeTax(jsonObject.getInt("IsIncludeTax"));
                getFrom.setIsIncludeLifting(jsonObject.getInt("IsIncludeLifting"));
                getFrom.setReceiver(jsonObject.getString("Receiver").trim());
                getFrom.setReceiverTel(jsonObject.getString("ReceiverTel").trim());
                getFrom.setPrice(jsonObject.getString("Price").trim());
                getFrom.setStatus(jsonObject.getInt("Status"));
                // The end index here is fixed at 19, so exactly thirteen characters after the
                // six-character "/Date(" prefix are parsed whatever follows them. For the
                // 26-character example above this gives the same digits as the length-based slice.
                String s = sdf.format(new Date(Long.parseLong(jsonObject.getString("SendTime").trim().substring(6, 19))));
                getFrom.setTime_get(s);
                getFormList.add(getFrom);
            } catch (JSONException | StringIndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getFormList;
    }

    /**
     * 运单成功跟进
     */
    public static ArrayList<GetForm> getFormSuccList(String path) {
        // Reads every key getFormRobList reads plus DeliverAddress and Remark. TypeDesc is still
        // not read.
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<GetForm> getFormList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                GetForm getFrom = new GetForm();
                getFrom.setStart_prov(jsonObject.getString("BeginProvince").trim());
                getFrom.setStart_city(jsonObject.getString("BeginCity").trim());
                getFrom.setStart_District(jsonObject.getString("BeginDistrict").trim());
                getFrom.setEnd_prov(jsonObject.getString("EndProvince").trim());
                getFrom.setEnd_city(jsonObject.getString("EndCity").trim());
                getFrom.setEnd_District(jsonObject.getString("EndDistrict").trim());

                getFrom.setReceive_Address(jsonObject.getString("ReceiveAddress").trim());
                getFrom.setDelive_Address(jsonObject.getString("DeliverAddress").trim());
                getFrom.setCarModel(jsonObject.getString("CarModel").trim());
                getFrom.setLenth(jsonObject.getString("CarLength").trim());
                getFrom.setWeight(jsonObject.getString("Weight").trim());
                getFrom.setGoodtype(jsonObject.getString("GoodType").trim());
                getFrom.setResourceId(jsonObject.getInt("Id"));
                getFrom.setRemark(jsonObject.getString("Remark").trim());

                getFrom.setRegisterName(jsonObject.getString("RegisterName").trim());
                getFrom.setRegisterMobile(jsonObject.getString("RegisterMobile").trim());

                getFrom.setIsIncludeTax(jsonObject.getInt("IsIncludeTax"));
                getFrom.setIsIncludeLifting(jsonObject.getInt("IsIncludeLifting"));
                getFrom.setReceiver(jsonObject.getString("Receiver").trim());
                getFrom.setReceiverTel(jsonObject.getString("ReceiverTel").trim());

                getFrom.setPrice(jsonObject.getString("Price").trim());
                getFrom.setStatus(jsonObject.getInt("Status"));

                // The end index is the length minus 7, the length of the "+0800)/" tail, so this
                // slice follows the digit count of the embedded value. A SendTime of exactly 13
                // characters leaves an empty span, and parseLong then throws.
                String s = sdf.format(new Date(Long.parseLong(jsonObject.getString("SendTime").trim().substring(6, jsonObject.getString("SendTime").trim().length() - 7))));
                getFrom.setTime_get(s);
                getFormList.add(getFrom);
            } catch (JSONException | StringIndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getFormList;
    }

    /**
     * 失败去单
     */
    public static ArrayList<GetForm> getFormFailList(String path) {
        // Reads the same keys as getFormRobList. Receiver, ReceiverTel and Price are stored as
        // received, without trim, so surrounding whitespace from the source stays in those fields.
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<GetForm> getFormList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                GetForm getFrom = new GetForm();

                getFrom.setStart_prov(jsonObject.getString("BeginProvince").trim());
                getFrom.setStart_city(jsonObject.getString("BeginCity").trim());
                getFrom.setStart_District(jsonObject.getString("BeginDistrict").trim());
                getFrom.setEnd_prov(jsonObject.getString("EndProvince").trim());
                getFrom.setEnd_city(jsonObject.getString("EndCity").trim());
                getFrom.setEnd_District(jsonObject.getString("EndDistrict").trim());

                getFrom.setReceive_Address(jsonObject.getString("ReceiveAddress").trim());
                getFrom.setCarModel(jsonObject.getString("CarModel").trim());
                getFrom.setLenth(jsonObject.getString("CarLength").trim());
                getFrom.setWeight(jsonObject.getString("Weight").trim());
                getFrom.setGoodtype(jsonObject.getString("GoodType").trim());
                getFrom.setResourceId(jsonObject.getInt("Id"));
                getFrom.setRegisterName(jsonObject.getString("RegisterName").trim());
                getFrom.setRegisterMobile(jsonObject.getString("RegisterMobile").trim());
                getFrom.setIsIncludeTax(jsonObject.getInt("IsIncludeTax"));
                getFrom.setIsIncludeLifting(jsonObject.getInt("IsIncludeLifting"));
                getFrom.setReceiver(jsonObject.getString("Receiver"));
                getFrom.setReceiverTel(jsonObject.getString("ReceiverTel"));
                getFrom.setPrice(jsonObject.getString("Price"));
                getFrom.setStatus(jsonObject.getInt("Status"));

                // Uses the length-based slice like getFormArrayList, not the fixed end index of
                // getFormRobList.
                String s = sdf.format(new Date(Long.parseLong(jsonObject.getString("SendTime").trim().substring(6, jsonObject.getString("SendTime").trim().length() - 7))));
                getFrom.setTime_get(s);
                getFormList.add(getFrom);
            } catch (JSONException | StringIndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getFormList;
    }

    /**
     * 车辆列表
     */
    public static ArrayList<CarInfo> getCarList(String path) {
        // Maps each element to a CarInfo holding plate number, length, capacity, model, numeric Id
        // and image URL, with the URL kept untrimmed. There is no date slicing here, and only
        // JSONException is caught.
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<CarInfo> carInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                CarInfo carInfo = new CarInfo();
                carInfo.setPlate_number(jsonObject.getString("CarNo").trim());
                carInfo.setVehicle_length(jsonObject.getString("CarLength").trim());
                carInfo.setCarrying_capacity(jsonObject.getString("Weight").trim());
                carInfo.setModels(jsonObject.getString("CarModel").trim());
                carInfo.setCarId(jsonObject.getInt("Id"));
                carInfo.setCarimg(jsonObject.getString("CarUrl"));
                carInfoList.add(carInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carInfoList;
    }


    /**
     * 司机列表
     */
    public static ArrayList<DriverInfo> getDriverList(String path) {
        // Builds DriverInfo objects from name, phone, ID card number and image URL plus two
        // integer keys, Id and DriverAge. A DriverAge that is a non-numeric string makes getInt
        // throw JSONException, which drops that driver.
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<DriverInfo> driverInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DriverInfo driverInfo = new DriverInfo();
                driverInfo.setDriver(jsonObject.getString("DriverName").trim());
                driverInfo.setDriverTel(jsonObject.getString("DriverTel").trim());
                driverInfo.setIdCard(jsonObject.getString("DriverCardNo").trim());
                driverInfo.setDricerid(jsonObject.getInt("Id"));
                driverInfo.setDriverImg(jsonObject.getString("DriverUrl").trim());
                driverInfo.setDriverage(jsonObject.getInt("DriverAge"));
                driverInfoList.add(driverInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return driverInfoList;
    }

}
