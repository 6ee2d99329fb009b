// Stand-in for Umeng's update service (an app-store cloud): the details of a new version; the stand-in never has one.
package com.umeng.update;

public class UpdateResponse {
}
