/*
 * Groups one user's info with four relation lists: friends, followers, followings and a general
 * relationships list. Each list starts empty and either grows through its add method or is swapped
 * whole by its setter.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 饭范的关注、粉丝、互粉
 * 
 */
public class UserRelationShip implements Serializable {
	private ArrayList<FriendShip> friends = new ArrayList<FriendShip>();
	private ArrayList<FollowerShip> followers = new ArrayList<FollowerShip>();
	private ArrayList<FollowingShip> followings = new ArrayList<FollowingShip>();
	private ArrayList<RelationShip> relationships = new ArrayList<RelationShip>();

	private WeiboUserInfor userinfor;

	/**
	 * Appends to whichever list is current, so after setAllRelationShips the item goes into the
	 * caller's own list. If that list was set to null, this throws NullPointerException.
	 */
	public void addRelationShip(RelationShip relation) {
		relationships.add(relation);
	}

	public void addFriendShip(FriendShip friend) {
		friends.add(friend);
	}

	public void addFollowingShip(FollowingShip following) {
		followings.add(following);
	}

	public void addFollowerShip(FollowerShip follow) {
		followers.add(follow);
	}

	/**
	 * Returns the live list, not a copy, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<RelationShip> getAllRelationShips() {
		return relationships;
	}

	public void setAllRelationShips(ArrayList<RelationShip> friends) {
		this.relationships = friends;
	}

	/**
	 * The accessor names differ from the fields: getFollowing reads followings and getFollows
	 * reads followers.
	 */
	public ArrayList<FollowingShip> getFollowing() {
		return followings;
	}

	public void setFollowing(ArrayList<FollowingShip> follow) {
		this.followings = follow;
	}

	public ArrayList<FollowerShip> getFollows() {
		return followers;
	}

	public void setFollows(ArrayList<FollowerShip> follows) {
		this.followers = follows;
	}

	public ArrayList<FriendShip> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<FriendShip> friends) {
		this.friends = friends;
	}

	public WeiboUserInfor getUserinfor() {
		return userinfor;
	}

	public void setUserinfor(WeiboUserInfor userinfor) {
		this.userinfor = userinfor;
	}

}
