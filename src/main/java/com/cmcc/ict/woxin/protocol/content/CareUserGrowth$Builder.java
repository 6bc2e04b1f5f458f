package com.cmcc.ict.woxin.protocol.content;
