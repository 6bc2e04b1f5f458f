package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;
