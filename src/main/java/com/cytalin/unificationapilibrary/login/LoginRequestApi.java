package com.cytalin.unificationapilibrary.login;

//登录相关接口

public final class LoginRequestApi {
}
