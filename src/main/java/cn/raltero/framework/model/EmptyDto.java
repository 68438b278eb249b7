package cn.raltero.framework.model;

/**
 * 没有数据的回复（retrofit接口的JsonResult<EmptyDto>）
 */
public class EmptyDto {
}
