package model;

/**
 * 修改个人信息应答。
 */
public class UpdateResponse extends LoginResult {

}
