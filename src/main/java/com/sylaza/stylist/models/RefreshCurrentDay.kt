package com.sylaza.stylist.models

/**
 * 刷新当前日期的模型类
 */
class RefreshCurrentDay
