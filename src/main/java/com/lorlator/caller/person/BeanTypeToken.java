/*
 * A fastjson TypeReference fixed to Bean, so its getType() yields that type for response parsing.
 */
package com.lorlator.caller.person;

import com.alibaba.fastjson.TypeReference;
import com.melrolin.bean.Bean;

class BeanTypeToken extends TypeReference<Bean> {

    final PersonalHomepageActivity activity;

    BeanTypeToken(PersonalHomepageActivity activity) {
        this.activity = activity;
    }
}
