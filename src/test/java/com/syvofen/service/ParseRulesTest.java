package com.syvofen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvofen.activity.R;
import com.syvofen.model.Cityinfo;
import com.syvofen.model.DriverInfo;
import com.syvofen.model.GetForm;
import com.syvofen.model.PushInfo;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 解析规则：缺字段或非数字的条目被丢弃、两种日期截取、城市文件解析。 */
@RunWith(RobolectricTestRunner.class)
public class ParseRulesTest {
	private static final long MILLIS = 1400000000000L;

	private static String order(String id, boolean withRemark) {
		return "{\"BeginProvince\":\"广东省\",\"BeginCity\":\"广州市\",\"BeginDistrict\":\"天河区\","
				+ "\"EndProvince\":\"北京市\",\"EndCity\":\"北京市\",\"EndDistrict\":\"朝阳区\","
				+ "\"CarLength\":\"9.6\",\"Weight\":\"10\",\"GoodType\":\"家电\",\"Id\":" + id + ","
				+ "\"TypeDesc\":\"\",\"DeliverAddress\":\"\",\"ReceiveAddress\":\"\","
				+ (withRemark ? "\"Remark\":\"轻放\"," : "")
				+ "\"IsIncludeTax\":1,\"IsIncludeLifting\":0,\"RegisterName\":\"王\",\"RegisterMobile\":\"13900000000\","
				+ "\"SendTime\":\"/Date(" + MILLIS + "+0800)/\"}";
	}

	@Test
	public void entryWithMissingOrNonNumericKeyIsDroppedAndRestKept() {
		String text = "[" + order("1", true) + "," + order("2", false) + "," + order("\"abc\"", true) + ","
				+ order("4", true) + "]";
		ArrayList<GetForm> list = GetFormService.getFormArrayList(text);
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).getResourceId());
		assertEquals(4, list.get(1).getResourceId());

		ArrayList<DriverInfo> drivers = GetFormService.getDriverList("[{\"DriverName\":\"张三\",\"DriverTel\":\"13700000000\","
				+ "\"DriverCardNo\":\"\",\"Id\":3,\"DriverUrl\":\"\",\"DriverAge\":\"老\"},{\"DriverName\":\"李四\","
				+ "\"DriverTel\":\"13700000001\",\"DriverCardNo\":\"\",\"Id\":4,\"DriverUrl\":\"\",\"DriverAge\":30}]");
		assertEquals(1, drivers.size());
		assertEquals("李四", drivers.get(0).getDriver());

		String quoted = order("5", true);
		quoted = quoted.substring(0, quoted.length() - 1)
				+ ",\"CarModel\":\"厢式\",\"Receiver\":\"李\",\"ReceiverTel\":\"13600000000\",\"Price\":\"300\",\"Status\":1}";
		String noTime = "[" + quoted.replace("/Date(" + MILLIS + "+0800)/", "") + "," + quoted + "]"; // 发货时间为空的一条
		assertEquals(1, GetFormService.getFormArrayList(noTime).size());
		assertEquals(1, GetFormService.getFormRobList(noTime).size());
		assertEquals(1, GetFormService.getFormSuccList(noTime).size());
		assertEquals(1, GetFormService.getFormFailList(noTime).size());
	}

	@Test
	public void bothDateSlicingRulesReadThirteenDigitsWithOffset() {
		ArrayList<GetForm> forms = GetFormService.getFormArrayList("[" + order("1", true) + "]");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH时").format(new Date(MILLIS)), forms.get(0).getTime_get());

		ArrayList<PushInfo> pushes = PushService.getPushArrayList("[{\"AppType\":2,\"Description\":\" 新货源 \",\"Id\":7,"
				+ "\"Pid\":1,\"PushType\":1,\"Status\":0,\"Title\":\"广州-北京\",\"CreateTime\":\"/Date(" + MILLIS + "+0800)/\"}]");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(MILLIS)), pushes.get(0).getCreatetime());
		assertEquals("新货源", pushes.get(0).getDescription());
	}

	@Test
	public void cityFileGivesEveryProvince() throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.xml_file);
		List<Cityinfo> provinces = PullParseService.Cityinfos(in);
		in.close();
		assertEquals(34, provinces.size());
		assertTrue(provinces.get(0).getId().length() > 0);
		assertEquals("北京市|北京市", provinces.get(0).getProvince() + "|" + provinces.get(0).getCity());
	}
}
