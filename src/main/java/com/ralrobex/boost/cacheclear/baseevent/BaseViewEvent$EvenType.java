package com.ralrobex.boost.cacheclear.baseevent;

/**
 * Tells EventBus subscribers which action a BaseViewEvent asks for.
 */
public enum BaseViewEvent$EvenType {
	refreshJunkRecord,
	handleSort,// 排序
	handleRemove,// 数据移除
	handleRefresh,// 数据刷新
	handleAdd,// 数据添加
	handleUpdate,// 数据更新

	updateTitle,
	updateUI,
	showSubmittingDialog,// 提交结果UI提示
	feedbackResult,// 发起反馈请求后结果处理
	feedbackAddPhoto,// 反馈页面添加图片

}
