// Stand-in for AMap's search SDK: the type of a driving route result; the stand-in searches walking routes only.
package com.amap.api.services.route;

public class DriveRouteResult {
}
