/*
 * A fastjson TypeReference fixed to StatisticsBean, so its getType() yields that type for parsing
 * statistics replies.
 */
package com.lorlator.caller.person;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.StatisticsBean;

class StatisticsTypeToken extends TypeReference<StatisticsBean> {

    final PersonalCenterFragement fragment;

    StatisticsTypeToken(PersonalCenterFragement fragment) {
        this.fragment = fragment;
    }
}
