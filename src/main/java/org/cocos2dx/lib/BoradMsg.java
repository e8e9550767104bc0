/*
 * Carries a list of coloured text segments, each with an RGB triple, message text and user id, and
 * converts that list to and from a JSON array of objects. parse builds a new instance from a
 * string, and toJson writes the current list back out using the same five keys.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoradMsg {



	public static class SubMsg {
		public int red;
		public int green;
		public int blue;
		public String msg;
		public long uid;
	}


	ArrayList<SubMsg> lstMsg = new ArrayList<SubMsg>();

	public void addSubMsg(SubMsg sub) {
		lstMsg.add(sub);
	}

	public ArrayList<SubMsg> getLstMsg() {
		return lstMsg;
	}

	/**
	 * Missing keys become 0 or an empty string. On malformed JSON the error is printed and the
	 * segments parsed so far are returned. For example, [{"red":255,"msg":"hi"}] yields one
	 * segment with red 255, green 0, blue 0 and uid 0.
	 */
	public static BoradMsg parse(String strJson) {
		BoradMsg ret = new BoradMsg();

		try {
			JSONArray array = new JSONArray(strJson);
			for (int i = 0; i < array.length(); ++i) {
				JSONObject object = array.getJSONObject(i);
				SubMsg sub = new SubMsg();
				sub.red = object.optInt("red");
				sub.green = object.optInt("green");
				sub.blue = object.optInt("blue");
				sub.msg = object.optString("msg");
				sub.uid = object.optLong("uid");
				ret.addSubMsg(sub);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public String toJson() {
		JSONArray array = new JSONArray();
		for (SubMsg msg : lstMsg) {
			JSONObject object = new JSONObject();
			try {
				object.put("red", msg.red);
				object.put("green", msg.green);
				object.put("blue", msg.blue);
				object.put("msg", msg.msg);
				object.put("uid", msg.uid);
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return array.toString();
	}
}
