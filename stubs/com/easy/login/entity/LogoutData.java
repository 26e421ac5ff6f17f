// Stand-in for the sign-in SDK's sign-out result (LogoutData); the callers read nothing from it.
package com.easy.login.entity;

public class LogoutData {
}
